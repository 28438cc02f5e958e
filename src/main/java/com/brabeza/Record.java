package com.brabeza;

/**
 * A record of the document that a search can hit: a task ({@link Account}) or a resource line ({@link TextRecord}).
 */
public interface Record {
}
