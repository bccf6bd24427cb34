/*
 * Reads the plan by id and fills SelectPlanDialogView with the chapters of each day for the chosen
 * pace, so YEAR spreads them over 365 days and QUARTER over 90. Start hands the day picked in the
 * view to the listener. Cancel does nothing. An unknown plan id or a null context shows no dialog.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.holybible.nivbible.R;

import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.SelectPlanDialogView;

/**
 * Asks which day of the plan, in the chosen mode, today is (1 to start from the beginning),
 * showing each day's chapters; Start hands the day on.
 */
public abstract class StartPlanDialog {

    public static void show(Context context, OnSelectDayListener listener, long planId, PlanMode planMode) {
        // The service comes from the shared DaoServiceFactory, and one instance both reads the
        // plan and splits it into days.
        PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        Plan plan = planDBService.readById(planId);
        // The plan is read before the context is checked, so the database is queried even when
        // nothing will be shown.
        if (context == null || plan == null) {
            return;
        }
        SelectPlanDialogView view = (SelectPlanDialogView) LayoutInflater.from(context).inflate(R.layout.dialog_select_plan, null);
        // The day list is built for planMode, so the same plan offers different days for each
        // pace.
        view.init(planDBService.getDayChapters(plan, planMode));
        BaseDialog.initAppShowDialog();
        AlertDialog alertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setTitle(plan.getTitle())
                .setView(view)
                .setPositiveButton(R.string.daily_reading_start, (dialog, which) -> listener.onSelectDay(view.getDay()))
                .setNegativeButton(R.string.cancel, null)
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
    }

    public interface OnSelectDayListener {
        void onSelectDay(int day);
    }
}
