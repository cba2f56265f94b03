/*
 * Ways a tapped tile can slide toward the blank, or NONE.
 */
package com.allevan.android.goevent.modules.puzzle;

enum Direction {
    NONE, LEFT, UP, RIGHT, DOWN
}
