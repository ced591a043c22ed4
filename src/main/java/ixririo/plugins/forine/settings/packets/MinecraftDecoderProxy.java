/*
 * Wraps a BungeeCord MinecraftDecoder so that incoming packets with the particle packet id are
 * dropped while the supplier returns false. Every other packet, and any packet whose id read
 * fails, is rewound and decoded by the parent.
 */
package ixririo.plugins.forine.settings.packets;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;
import java.util.function.Supplier;

import net.md_5.bungee.protocol.DefinedPacket;
import net.md_5.bungee.protocol.MinecraftDecoder;
import net.md_5.bungee.protocol.Protocol;

import ixririo.plugins.forine.settings.ForineSettings;

public class MinecraftDecoderProxy extends MinecraftDecoder {

    private final Supplier<Boolean> particlesState;
    private final int version;

    /**
     * The parent is built from the original's protocol, server and protocolVersion fields, read by
     * reflection.
     */
    public MinecraftDecoderProxy(MinecraftDecoder original, Supplier<Boolean> particlesState) throws Exception {
        super((Protocol) ReflectionUtils.getField(original, "protocol"),
                (Boolean) ReflectionUtils.getField(original, "server"), (Integer) ReflectionUtils.getField(original,"protocolVersion"));
        this.particlesState = particlesState;
        this.version = (Integer) ReflectionUtils.getField(original, "protocolVersion");
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf buf, List<Object> out) throws Exception {

        try {
            // 34 = packet id for 1.9+
            // 42 = packet id for others up to 1.8
            int id = DefinedPacket.readVarInt(buf);
            // For example, protocolVersion 47 selects id 42 and 48 selects 34. The supplier is
            // only called when the id matches.
            if (id == (version > 47 ? 34 : 42) && !particlesState.get())
                return;
        } catch (Exception e) {
            ForineSettings.getInstance().getLogger().warning("Error occured, passing packet to default handler");
        }
        // Rewinds past the id just read so the parent decodes the whole packet.
        buf.resetReaderIndex();
        super.decode(ctx, buf, out);
    }

}
