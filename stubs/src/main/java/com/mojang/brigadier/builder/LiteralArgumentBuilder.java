// Stand-in for brigadier: empty, for BungeeCord's Protocol to load.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder extends ArgumentBuilder {
}
