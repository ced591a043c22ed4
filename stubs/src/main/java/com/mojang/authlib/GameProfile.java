// Stand-in for authlib's GameProfile.
package com.mojang.authlib;

import java.util.UUID;

import com.google.common.collect.*;
import com.mojang.authlib.properties.Property;
import lombok.*;

/**
 * No id or name check, unlike authlib.
 */
@Getter
@RequiredArgsConstructor
public class GameProfile {

	private final UUID id;
	private final String name;
	private final Multimap<String, Property> properties = HashMultimap.create();

}
