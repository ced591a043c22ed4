// Stand-in for brigadier.
package com.mojang.brigadier.builder;

public class RequiredArgumentBuilder extends ArgumentBuilder {
}
