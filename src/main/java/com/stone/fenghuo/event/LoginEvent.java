/*
 * Empty class: it carries no data, so only its type can signal anything.
 */
package com.stone.fenghuo.event;

public class LoginEvent {
}
