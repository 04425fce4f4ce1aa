/*
 * Enumerates the three account kinds: guest, FB or subscribed.
 */
package com.dratedor.webstr.webstrapp.account;

public enum AccountType {
    GUEST,
    FB,
    SUBSCRIBED
}
