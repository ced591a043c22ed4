// Stand-in for brigadier.
package com.mojang.brigadier.tree;

public class LiteralCommandNode extends CommandNode {
}
