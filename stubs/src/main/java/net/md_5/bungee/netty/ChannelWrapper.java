// Stand-in for BungeeCord's ChannelWrapper: holds a connection's netty channel.
package net.md_5.bungee.netty;

import io.netty.channel.Channel;

public class ChannelWrapper {

    private final Channel ch;

    public ChannelWrapper(Channel ch) {
        this.ch = ch;
    }

    public Channel getHandle() {
        return ch;
    }

}
