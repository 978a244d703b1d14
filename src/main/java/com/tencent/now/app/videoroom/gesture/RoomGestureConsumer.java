/*
 * Turns the raw touch events of one gesture into vertical or horizontal drag callbacks.
 * ACTION_DOWN records the start point, ACTION_MOVE locks the gesture to one axis and streams the
 * distance from the start, and ACTION_UP chooses between swipe, revert and plain release before
 * unlocking. An axis is acted on only while its flag is set through addFlag, so with no flags
 * every gesture ends in onGestureRelease. Outer listener callbacks report swipes and moves, while
 * the optional inner listener gets slide steps and release notices. The horizontal hooks are empty
 * here and left to subclasses.
 */
package com.tencent.now.app.videoroom.gesture;

import android.content.Context;
import android.view.MotionEvent;

import com.tencent.misc.utils.DeviceManager;

public abstract class RoomGestureConsumer
{
    private static final int STATE_NORMAL = 0x00;

    /**
     * Used both as lockedAxis values and as bits in gestureState, so they must stay distinct
     * single bits.
     */
    protected static final int VERTICAL_STEP_LOCK = 1;
    protected static final int HORIZONTAL_STEP_LOCK = 2;

    /**
     * Bit set of enabled axes. It starts empty, meaning neither axis is handled until addFlag is
     * called.
     */
    private int gestureState = STATE_NORMAL;

    private int lockedAxis = -1;//-1 =》 未锁定， 1 =》竖向锁定， 2=》水平向锁定

    private float downX;
    private float downY;

    protected int verticalThreshold;
    protected int horizontalThreshold;

    protected OuterGestureListener outerListener;
    protected InnerGestureListener innerListener;

    public RoomGestureConsumer(Context context, OuterGestureListener outerGestureListener)
    {
        // Thresholds scale with the screen: a 1080x1920 display gives 270 px horizontally and 240
        // px vertically.
        int screenWidth = DeviceManager.getScreenWidth(context);
        int viewMaxHeight = (DeviceManager.getScreenHeight(context) / 8);
        horizontalThreshold = screenWidth / 4;
        verticalThreshold = viewMaxHeight;
        this.outerListener = outerGestureListener;
    }

    public void setInnerListener(InnerGestureListener innerGestureListener)
    {
        innerListener = innerGestureListener;
    }

    public interface InnerGestureListener
    {
        void onEnabledChange(boolean enabled);

        void onGestureRelease();

        void onSlide(int step);
    }

    public interface OuterGestureListener
    {
        void onSwipeUp();
        void onVerticalMove(int distance);
        void onSwipeDown();
        void onVerticalRevert();
        void onSwipeRight();
        void onHorizontalMove(int distance);
        void onSwipeLeft();
    }

    public final void onTouchEvent(MotionEvent event)
    {
        // Only these four action values are handled; any other value passes through without
        // effect.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                this.downY = event.getY();
                this.downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the ACTION_DOWN point, not from the previous move,
                // and are truncated to int.
                int distanceY = (int) (event.getY() - downY);
                int distanceX = (int) (event.getX() - downX);
                Direction dir = getDirection(downX, downY, event.getX(), event.getY());
                // The axis is picked once per gesture. The first move that points into that axis's
                // sector and is over 15 px along it locks the axis until the gesture ends.
                if (lockedAxis < 0)
                {
                    if(dir == Direction.down || dir==Direction.up)
                    {
                        if (Math.abs(distanceY) > 15)
                        {
                            lockedAxis = VERTICAL_STEP_LOCK;
                        }
                    } else if (dir == Direction.left || dir == Direction.right)
                    {
                        if (Math.abs(distanceX) > 15)
                        {
                            lockedAxis = HORIZONTAL_STEP_LOCK;
                        }
                    }
                }

                // A locked axis whose flag is not set produces no move callback, but the lock
                // still keeps the other axis from taking over for the rest of the gesture.
                if (lockedAxis == VERTICAL_STEP_LOCK && hasFlag(VERTICAL_STEP_LOCK))
                {
                    onVerticalMove(distanceY);
                }else if(lockedAxis == HORIZONTAL_STEP_LOCK && hasFlag(HORIZONTAL_STEP_LOCK))
                {
                    onHorizontalMove(distanceX);
                }
                break;
            case MotionEvent.ACTION_UP:
                int tempDistanceY = (int) (event.getY() - downY);
                int tempDistanceX = (int) (event.getX() - downX);
                // A release on an axis whose flag is cleared, or with no lock at all, as in a tap,
                // goes to onGestureRelease.
                if (lockedAxis == VERTICAL_STEP_LOCK && hasFlag(VERTICAL_STEP_LOCK))
                {
                    onVerticalEnd(tempDistanceY);
                }else
                    if(lockedAxis == HORIZONTAL_STEP_LOCK && hasFlag(HORIZONTAL_STEP_LOCK))
                    {
                        onHorizontalEnd(tempDistanceX);
                    }
                   else
                    {
                        onGestureRelease();
                    }
                // The reset lets the next gesture pick its axis afresh. ACTION_CANCEL also resets
                // but sends no end callback.
                lockedAxis = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                lockedAxis = -1;
                break;
        }
    }

    public void onVerticalMove(int distance)
    {
        outerListener.onVerticalMove(distance);
        // Fires on every move beyond 60 px either way, so a long drag sends onSlide(8) again and
        // again.
        if ((distance > 60 || distance < -60) && innerListener != null)
        {
            innerListener.onSlide(8);
        }
    }

    public void onHorizontalMove(int distance)
    {

    }

    public void onVerticalEnd(int distance)
    {
        // A positive distance means the finger moved down the screen. With a 240 px threshold, 300
        // gives onSwipeDown, -300 gives onSwipeUp, 100 gives onVerticalRevert plus onSlide(0), and
        // exactly 0 sends nothing.
        if(distance > verticalThreshold)
        {
            outerListener.onSwipeDown();
        }else if(distance < -verticalThreshold)
        {
            outerListener.onSwipeUp();
        }else if(distance != 0) {
            outerListener.onVerticalRevert();
            if (innerListener != null)
            {
                innerListener.onSlide(0);
            }
        }
    }

    public void onHorizontalEnd(int distance)
    {

    }


    public void onGestureRelease()
    {
        if (innerListener != null)
        {
            innerListener.onGestureRelease();
        }
    }

    //============== state maintain ============
    public final void addFlag(int flag)
    {
        gestureState |= flag;
    }

    public final void removeFlag(int flag)
    {
        gestureState &= (~flag);
    }

    public final boolean hasFlag(int flag)
    {
        // True only when every bit of flag is set.
        return (gestureState & flag) == flag;
    }

    public Direction getDirection(float fromX,float fromY,float toX,float toY)
    {

        double angle = getAngle(fromX,fromY,toX,toY);

        return Direction.get(angle);
    }

    /**
     * @return 转化角度为[0-360)
     */
    public double getAngle(float fromX, float fromY, float toX, float toY) {
        double x = toX - fromX;
        double y = fromY - toY;
        // Screen y grows downward, so y is flipped to get a math angle. atan2 gives (-180, 180]
        // degrees, and the two added 180s make +360 before the modulo, which maps the result to
        // [0, 360). For example, a move straight up gives 90, right 0, down 270 and left 180.
        return ((Math.atan2(y, x) + Math.PI) * 180.0 / Math.PI + 180.0) % 360.0;
    }

    public enum Direction {
        up, down, left, right;

        public static Direction get(double angle) {
            // Each sector is half-open: exactly 45 is up, 135 is left, 225 is down and 315 is
            // right.
            if (inRange(angle, 45, 135)) {
                return up;
            } else if (inRange(angle, 0, 45) || inRange(angle, 315, 360)) {//右
                return right;
            } else if (inRange(angle, 225, 315)) {
                return down;
            }else {
                return left;
            }

        }

        private static boolean inRange(double angle, float init, float end) {
            return (angle >= init) && (angle < end);
        }

    }

}
