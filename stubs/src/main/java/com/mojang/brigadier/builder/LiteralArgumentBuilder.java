// Stand-in for brigadier.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder extends ArgumentBuilder {
}
