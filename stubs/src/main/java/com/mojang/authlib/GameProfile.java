// Stand-in for authlib's GameProfile: a skull's owner with its properties.
package com.mojang.authlib;

import java.util.UUID;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.mojang.authlib.properties.Property;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class GameProfile {

    private final UUID id;
    private final String name;
    private final Multimap<String, Property> properties = HashMultimap.create();

}
