/*
 * Abstract base View for the app's diagrams, whose createColor helper turns a stroke width and
 * colour into an anti-aliased Paint: a non-zero width gives an outline of that width, and zero
 * gives a fill.
 */
package ru.solnotor.android.view.diagram;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Базовый класс диаграмм.
 */
public abstract class BaseDiagram extends View{
    /**
     * Takes an AttributeSet so subclasses can be inflated from XML.
     */
    protected BaseDiagram(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Создание кисти.
     *
     * @param widthStroke Ширина обводки (0 — заливка).
     * @param color       Цвет.
     * @return Кисть.
     */
    protected Paint createColor(final int widthStroke, final int color) {
        Paint result = new Paint();
        result.setAntiAlias(true);

        if (widthStroke != 0) {
            result.setStyle(Paint.Style.STROKE);
            result.setStrokeWidth(widthStroke);
        } else {
            result.setStyle(Paint.Style.FILL);
        }

        result.setColor(color);
        return result;
    }
}
