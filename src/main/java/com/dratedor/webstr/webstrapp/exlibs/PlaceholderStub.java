/*
 * An empty class that declares no fields or methods.
 */
package com.dratedor.webstr.webstrapp.exlibs;

class PlaceholderStub {
}
