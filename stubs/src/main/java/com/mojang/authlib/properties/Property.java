// Stand-in for authlib's Property: a named value such as a skin texture.
package com.mojang.authlib.properties;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class Property {

    private final String name;
    private final String value;

}
