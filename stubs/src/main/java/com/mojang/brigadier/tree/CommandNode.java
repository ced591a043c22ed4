// Stand-in for brigadier: empty, for BungeeCord's Protocol to load.
package com.mojang.brigadier.tree;

public abstract class CommandNode {
}
