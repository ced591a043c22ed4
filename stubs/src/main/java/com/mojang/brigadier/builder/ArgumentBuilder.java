// Stand-in for brigadier.
package com.mojang.brigadier.builder;

public abstract class ArgumentBuilder {
}
