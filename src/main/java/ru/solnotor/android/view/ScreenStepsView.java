package ru.solnotor.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import ru.solnotor.android.R;

/**
 * Данный класс нужен для того, чтобы можно было визуально определить на каком
 * шаге ты находишься. Если шаги не помещаются по ширине, кружочки сдвигаются так,
 * чтобы текущий шаг оставался видимым.
 **/
public class ScreenStepsView extends FrameLayout {
    private static final Class TAG = ScreenStepsView.class;

    /**
     * Диаметр кружочков
     */
    @BindDimen (R.dimen.step_view_size)
    int size;
    /**
     * Цвет текущего шага
     */
    @BindColor (R.color.screen_step_current)
    int colorCurrent;
    /**
     * Цвет пройденных шагов
     */
    @BindColor (R.color.screen_step_completed)
    int colorCompleted;
    /**
     * Цвет не пройденных шагов
     */
    @BindColor (R.color.screen_step_uncompleted)
    int colorUncompleted;
    /**
     * Потолщение для круга (не выбранные)
     */
    @BindDimen (R.dimen.step_view_border)
    int border;
    /**
     * Расстояние между шагами по умолчению
     */
    @BindDimen (R.dimen.step_view_gap)
    int defaultGap;
    /**
     * состояния шагов: пройден или нет
     */
    private boolean[] stepsState;
    /**
     * количество шагов (кружочков)
     */
    private int stepCount = 5;
    private int currentStep = 0;
    /**
     * ширина вью
     */
    private int width = 300;
    /**
     * высота вью
     */
    private int height = 100;

    private int gap; // расстояние между кружочками. в обычном и очень специальном режиме
    private int sideGap;  // отступы с краёв
    private int currentItemPosition; // позиция текущего итема
    private int halfVisibleStep; // число шагов (кружочков) в половине ширины (расстояние между соседними)
    // кружочков = gap. в специальном режиме

    private boolean specialMode; // тру если ширины не хватает для расстояния по умолчению

    private boolean firstMeasureCall = true; // true if onMeasure not called yet
    private int oldWidthMode;
    private Paint paintCurrent;
    private Paint paintCompleted;
    private Paint paintUncompleted;

    /**
     * stepsState starts empty, so nothing is drawn until setStepCount or setStateArray gives it a
     * length.
     */
    public ScreenStepsView (Context context, AttributeSet attrs) {
        super(context, attrs);
        sideGap = size / 2;
        currentItemPosition = size / 2;
        halfVisibleStep = 0;
        specialMode = false;
        stepsState = new boolean[0];
        init();
    }


    private void init () {
        // Binding must come before the paints are created, because they read the bound colours.
        ButterKnife.bind(this, this);
        // A FrameLayout skips onDraw unless told otherwise; the step circles are drawn there.
        setWillNotDraw(false);

        paintCurrent = new Paint();
        paintCurrent.setColor(colorCurrent);
        paintCurrent.setAntiAlias(true);

        paintCompleted = new Paint();
        paintCompleted.setColor(colorCompleted);
        paintCompleted.setAntiAlias(true);

        paintUncompleted = new Paint();
        paintUncompleted.setColor(colorUncompleted);
        paintUncompleted.setAntiAlias(true);
    }

    /**
     * В этом методе настраиваются параметры для отрисовки
     * 1. если layout_wodth='wrap_content' значит гэп будет по умолчанию
     * 2. если layout_wodth='match_parent' значит width становится шириной родителя
     * если ширины не хватает, gap высчитывается по формуле (width-size)/max(1, width/defaultGap-1)
     * например в методе setCurrentStep(3) это счисление пригодится. Просто 3 это номер шага (нумерация с нуля!)
     * значит будет произведено смещение на группу кружков = 3*gap
     * 3. высота: если родитель задал её точно, берётся она, иначе размер кружка
     * (но не больше того, что предоставил нам родитель)
     **/
    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The natural width is one gap per step plus one extra. For example, 5 steps with
        // defaultGap 40 give 240.
        final int dw = defaultGap * (stepCount + 1);
        final int dh = size;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // ширина вью
        if (widthMode == MeasureSpec.EXACTLY) {
            // Parent has told us how big to be. So be it.
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Child can be as big as it wants up to the width specified.
            width = Math.min(dw, widthSize);
        } else {
            // Child wants to be our natural width. So be it.
            width = dw;
        }

        // расстояние между кружочками
        gap = defaultGap;
        // The mode is chosen from the width picked above, so UNSPECIFIED (natural width) keeps the
        // normal mode. Below 2*defaultGap the divisor is held at 1, spreading two circles over the
        // width. Example: width 200, size 20, defaultGap 40 give (200-20)/(5-1) = 45.
        if (width < dw) {
            /**
             * вроде бы общая ширина, включая отступ с 2-х сторон, не вписывается в ширину, которую нам предложил
             * родитель. Значит gap пересчитывается
             **/
            gap = (width - size) / Math.max(1, width / defaultGap - 1);
            specialMode = true;
            // This is the number of gaps in half the offered width; a zero gap (width equal to the
            // circle size) counts as 1. For example, 100 / 45 = 2.
            halfVisibleStep = (widthSize / 2) / Math.max(1, gap);
        } else {
            specialMode = false;
            // In the normal mode the row is centred and clamped at 0. For example, width 300 with
            // 5 steps and gap 40 gives (300-160)/2 = 70.
            sideGap = Math.max(0, (width - (stepCount - 1) * defaultGap) / 2);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            // Parent has told us how big to be. So be it.
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Child can be as big as it wants up to the height specified.
            height = Math.min(dh, heightSize);
        } else {
            // Child wants to be our natural height. So be it.
            height = dh;
        }

        setMeasuredDimension(width, height);

        // The current step is reapplied only on the first measure or when the width mode changes,
        // so sideGap uses the freshly measured gap. The flag is cleared first, so this call
        // already animates.
        if (firstMeasureCall || oldWidthMode != widthMode) {
            firstMeasureCall = false;
            oldWidthMode = widthMode;
            setCurrentStep(currentStep);
        }
    }

    /**
     * достаточно простой метод, он позволяет "сместить" кружочки влево или вправо на единицу
     * (а если быть кокретным, то на расстояние gap)
     *
     * @param step - номер шага
     */
    public void setCurrentStep (int step) {
        // determinate new sideGap and currentItemPosition
        int oldSideGap = sideGap;
        int oldStep = currentStep;
        // Only the special mode moves sideGap. Example with 7 steps, halfVisibleStep 2, gap 45 and
        // size 20: step 1 gives 10, step 3 gives 10-45 = -35, and step 5 gives 10+(4-7+1)*45 =
        // -80.
        if (specialMode) {
            // must recalculate sideGap value
            if (step < halfVisibleStep) {
                // this is first part. just center current item
                sideGap = size / 2;
            } else if (step < stepCount - halfVisibleStep - 1) {
                // this is center part. put current item to center and set up items shift depending on halfCenter and already come
                sideGap = size / 2 + gap * (halfVisibleStep - step);
            } else {
                // this is last part. put current item to last. Other must place on second half of view
                sideGap = size / 2 + (2 * halfVisibleStep - stepCount + 1) * gap;  //attention on sign of gap!!!!!
            }
        }
        currentStep = step;
        // just start animation from old pos to new one.
        // This may occur be called prior to measure
        if (!firstMeasureCall) {
            // The animation moves both the row offset and the current dot from their old values to
            // the new ones.
            startAnimation(new StepAnimation(this, oldSideGap, sideGap, oldStep, step));
        }
    }

    /**
     * Задаёт количество шагов и сбрасывает их состояния
     */
    public void setStepCount (int count) {
        stepCount = count;
        // Every step starts as not completed. currentStep is left unchanged.
        stepsState = new boolean[stepCount];
    }

    @Override
    public void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        // Fewer than two steps draw nothing.
        if (stepCount < 2) {
            return;
        }

        // Drawing follows the array length; setStepCount and setStateArray keep stepCount equal to
        // it.
        for (int i = 0; i < stepsState.length; i++) {

            if (stepsState[i]) {
                //пройденные шаги
                canvas.drawCircle(sideGap + gap * i, height >> 1, size >> 1, paintCompleted);
            } else {
                //НЕ пройденные шаги (внутри кружок цвета непройденного шага)
                canvas.drawCircle(sideGap + gap * i, height >> 1, size >> 1, paintCompleted);
                // The smaller inner disc leaves a ring about border/2 wide in the completed
                // colour.
                canvas.drawCircle(sideGap + gap * i, height >> 1, (size - border) >> 1, paintUncompleted);
            }

            // The current dot is drawn at currentItemPosition rather than at its slot, so it
            // slides while the animation runs.
            if (i == currentStep) {
                //текущий шаг
                canvas.drawCircle(currentItemPosition, height >> 1, size >> 1, paintCurrent);
            }
        }
    }

    /**
     * @param boolArray - массив состояний, пройден или нет
     */
    public void setStateArray (boolean[] boolArray) {
        // The array is kept by reference and stepCount follows its length. A null array throws
        // NullPointerException.
        stepsState = boolArray;
        stepCount = stepsState.length;
    }

    /*package local*/ class StepAnimation extends Animation {

        private final ScreenStepsView view;
        private final int deltaGap;
        private final int deltaPos;
        private final int oldSideGap;
        private final int oldPos;
        private long DURATION = 300;

        /**
         * oldPos and newPos are step indices, not pixel positions.
         */
        StepAnimation (ScreenStepsView view, int oldSideGap, int newSideGap, int oldPos, int newPos) {
            this.view = view;
            this.oldSideGap = oldSideGap;
            this.oldPos = oldPos;
            this.deltaPos = newPos - oldPos;
            this.deltaGap = newSideGap - oldSideGap;
            setDuration(DURATION);
        }

        @Override
        protected void applyTransformation (float interpolatedTime, Transformation t) {
            // sideGap moves linearly from the old value to the new one, truncated to int.
            view.sideGap = oldSideGap + (int) (deltaGap * interpolatedTime);
            // This uses the sideGap just written. Example: oldPos 1, deltaPos 1, time 0.5, gap 40
            // and sideGap 70 give 40*1.5+70 = 130.
            view.currentItemPosition = (int) (gap * (oldPos + deltaPos * interpolatedTime)) + sideGap;
            view.invalidate();
        }
    }
}
