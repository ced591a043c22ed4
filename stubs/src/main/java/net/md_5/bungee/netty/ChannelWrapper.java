// Stand-in for BungeeCord's ChannelWrapper.
package net.md_5.bungee.netty;

import io.netty.channel.Channel;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class ChannelWrapper {

	/**
	 * Holds the channel only, unlike BungeeCord's.
	 */
	private final Channel ch;

}
