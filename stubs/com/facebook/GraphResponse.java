/*
 * Stand-in for the Facebook SDK's GraphResponse: what a Graph request's callback is handed beside
 * the answer.
 */
package com.facebook;

public class GraphResponse {
}
