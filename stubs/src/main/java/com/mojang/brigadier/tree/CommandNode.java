// Stand-in for brigadier.
package com.mojang.brigadier.tree;

public abstract class CommandNode {
}
