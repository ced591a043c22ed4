// Stand-in for authlib's Property.
package com.mojang.authlib.properties;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class Property {

	/**
	 * No getters or signature, unlike authlib.
	 */
	private final String name;
	private final String value;

}
