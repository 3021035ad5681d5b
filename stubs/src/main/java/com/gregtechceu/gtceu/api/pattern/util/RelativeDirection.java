// Stand-in for GTCEu's RelativeDirection: a direction relative to the controller's front.
package com.gregtechceu.gtceu.api.pattern.util;

import net.minecraft.core.Direction;

public enum RelativeDirection {
    UP, DOWN, LEFT, RIGHT, FRONT, BACK;

    /**
     * GTCEu's version also takes the upwards facing and a flip flag; this stub uses only the
     * front, and a vertical front makes LEFT and RIGHT throw, since Minecraft's clockwise turn
     * works only on horizontal directions.
     */
    public Direction getRelativeFacing(Direction front) {
        return switch (this) {
            case UP -> Direction.UP;
            case DOWN -> Direction.DOWN;
            case LEFT -> front.m_122427_();
            case RIGHT -> front.m_122428_();
            case FRONT -> front;
            case BACK -> front.m_122424_();
        };
    }
}
