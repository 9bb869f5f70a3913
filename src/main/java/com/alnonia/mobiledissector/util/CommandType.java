/*
 * An enum with a single constant, EVENT, which is passed to SendPolicy.execute; execute does not
 * branch on it.
 */
package com.alnonia.mobiledissector.util;

/**
 * The kind of command that asks the send policy to run.
 */
public enum CommandType {
    EVENT
}
