// Stand-in for BungeeCord's ServerConnection, made by BungeeCord.create.
package net.md_5.bungee;

import io.netty.buffer.*;
import io.netty.channel.embedded.EmbeddedChannel;

import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.netty.ChannelWrapper;
import net.md_5.bungee.protocol.*;

public abstract class ServerConnection implements Server {

	private final EmbeddedChannel channel = new EmbeddedChannel();
	private final ChannelWrapper ch = new ChannelWrapper(channel);

	public ServerConnection(int protocolVersion) {
		channel.pipeline().addLast("packet-decoder", new MinecraftDecoder(Protocol.GAME, false, protocolVersion));
	}

	/** Whether a packet with that id from the lobby passes the pipeline. */
	public boolean receive(int packetId) {
		ByteBuf packet = Unpooled.buffer();
		DefinedPacket.writeVarInt(packetId, packet);
		channel.writeInbound(packet);
		return channel.readInbound() != null;
	}

}
