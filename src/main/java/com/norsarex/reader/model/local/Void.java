/*
 * Declares an empty final class named Void with no members.
 */
package com.norsarex.reader.model.local;

public final class Void {}
