/*
 * Colours the day cells of a times-square calendar. Selectable days get white text on main_color
 * when selected and dark text on white otherwise. Unselectable days get pale text on white, are
 * made non-clickable, and lose their number when they fall outside the shown month.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;

import com.fenlevo.neosdk.base.ResUtil;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import java.util.Date;

public class TimeDatePickerDecorator implements CalendarCellDecorator {
    @Override
    public void decorate(CalendarCellView calendarCellView, Date date) {
        if (calendarCellView.isSelectable()) {
            if (calendarCellView.isSelected()) {
                calendarCellView.getDayOfMonthTextView().setTextColor(Color.WHITE);
                calendarCellView.getDayOfMonthTextView().setBackgroundColor(ResUtil.getColor(calendarCellView.getContext(),"main_color"));
            } else {
                calendarCellView.getDayOfMonthTextView().setTextColor(Color.parseColor("#333333"));
                calendarCellView.getDayOfMonthTextView().setBackgroundColor(Color.WHITE);
            }
        } else {
            // Only days outside the current month are blanked; unselectable days inside it keep
            // their number, drawn in the pale colour.
            if (!calendarCellView.isCurrentMonth()) {
                calendarCellView.getDayOfMonthTextView().setText("");
            }
            calendarCellView.getDayOfMonthTextView().setTextColor(Color.parseColor("#ededed"));
            calendarCellView.getDayOfMonthTextView().setBackgroundColor(Color.WHITE);
            calendarCellView.getDayOfMonthTextView().setClickable(false);
        }
    }
}
