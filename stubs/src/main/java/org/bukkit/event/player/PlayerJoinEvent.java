// Stand-in for Bukkit's PlayerJoinEvent.
package org.bukkit.event.player;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

@Getter
@RequiredArgsConstructor
public class PlayerJoinEvent extends Event {

    private final Player player;

}
