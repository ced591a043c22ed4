/*
 * Proxy event carrying a player and the boolean receiveRequests; Lombok supplies the constructor,
 * getters and toString.
 */
package ixririo.plugins.forine.settings.events;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Event;

@Getter
@RequiredArgsConstructor
@ToString
public class ForineFriendsRequestsStatusChangeEvent extends Event {

	private final ProxiedPlayer player;
	private final boolean receiveRequests;

}
