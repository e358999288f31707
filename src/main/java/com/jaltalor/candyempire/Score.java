/*
 * Holds one game result's day count and score as plain strings.
 */
package com.jaltalor.candyempire;

public class Score {
    public String days;
    public String score;
}
