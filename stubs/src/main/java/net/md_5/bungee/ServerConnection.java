// Stand-in for BungeeCord's ServerConnection: a player's connection to a lobby, whose channel is an
// EmbeddedChannel with BungeeCord's own MinecraftDecoder as "packet-decoder". Make it with BungeeCord.create.
package net.md_5.bungee;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.netty.ChannelWrapper;
import net.md_5.bungee.protocol.DefinedPacket;
import net.md_5.bungee.protocol.MinecraftDecoder;
import net.md_5.bungee.protocol.Protocol;

public abstract class ServerConnection implements Server {

    private final ChannelWrapper ch;

    public ServerConnection(int protocolVersion) {
        ch = new ChannelWrapper(new EmbeddedChannel());
        ch.getHandle().pipeline().addLast("packet-decoder", new MinecraftDecoder(Protocol.GAME, false, protocolVersion));
    }

    /** The lobby sends a packet with that id: whether it passes the pipeline. */
    public boolean receive(int packetId) {
        ByteBuf packet = Unpooled.buffer();
        DefinedPacket.writeVarInt(packetId, packet);
        EmbeddedChannel channel = (EmbeddedChannel) ch.getHandle();
        channel.writeInbound(packet);
        return channel.readInbound() != null;
    }

}
