package com.dorviria.rocks.network;

import b.c.a.f.a_2;

/**
 * Declares no members, so all behaviour comes from the a_2 base class.
 */
public final class CustomGlideModule extends a_2 {
}
