// Stand-in for Bukkit's PlayerJoinEvent.
package org.bukkit.event.player;

import lombok.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
@RequiredArgsConstructor
public class PlayerJoinEvent extends Event {

	/**
	 * No join message, unlike Bukkit.
	 */
	private final Player player;

}
