/*
 * Shows a survey invitation dialog for one sample and reports the user's answer. createAlertDialog
 * stores the sample, replaces any earlier dialog and fills it through buildView, which wires both
 * buttons back to this object as their click listener. onClick then dismisses the dialog and sends
 * a measure point with the stored sample's data to the OWA service. A participating click also
 * opens the survey URL with an ACTION_VIEW intent.
 */
package de.peltezo.owa.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import de.peltezo.owa.lib.R;
import de.peltezo.owa.lib.model.SampleConfiguration;
import de.peltezo.owa.lib.service.OWAService;
import de.peltezo.owa.lib.utils.OWALogger;

public class DialogBuilder implements View.OnClickListener {

    private static final String TAG = DialogBuilder.class.getCanonicalName();

    private final Context context;
    private final OWAService owaService;
    private Dialog dialog;
    /**
     * Sample from the latest createAlertDialog call. onClick reads its timestamp, role, sample id
     * and the getAn value, so it must be set before either button can be clicked.
     */
    private SampleConfiguration sample;

    private DialogBuilder(Context context, OWAService owaService) {
        this.context = context;
        this.owaService = owaService;
    }

    public static DialogBuilder createInstance(Context context, OWAService OWAService) {
        return new DialogBuilder(context, OWAService);
    }

    public Dialog createAlertDialog(SampleConfiguration sampleConfiguration) {
        this.sample = sampleConfiguration;
        // Only one dialog is kept. An earlier one is dismissed before the field is replaced, so it
        // does not stay on screen with no reference left to it.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context);
        // Back presses and outside touches do not close the dialog. It closes only through one of
        // the two buttons, and each of them sends a measure point.
        dialog.setCancelable(false);
        //Remove default topbar which includes a small title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Set the background transparent to see whatever is in background and fill it with content afterwards
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(buildView(sampleConfiguration));
        return dialog;
    }

    /**
     * Inflates the invitation layout without a parent and copies the sample's title, text and
     * button labels into it. Both buttons share this builder as their listener, and onClick tells
     * them apart by view id.
     */
    protected View buildView(SampleConfiguration sample) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.invitation_dialog, null);

        TextView title = view.findViewById(R.id.invitationTitle);
        title.setText(sample.getInvitationTitle());

        TextView invitationText = view.findViewById(R.id.invitationText);
        invitationText.setText(sample.getInvitationText());

        Button participateButton = view.findViewById(R.id.participateButton);
        participateButton.setText(sample.getParticipateButtonText());
        participateButton.setOnClickListener(this);

        Button doNotParticipateButton = view.findViewById(R.id.doNotParticipateButton);
        doNotParticipateButton.setText(sample.getDoNotParticipateButtonText());
        doNotParticipateButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The dialog is dismissed on any click before the button is identified.
        if (dialog != null) {
            dialog.dismiss();
        }

        // Only these two ids are handled. Declining sends DOES_NOT_PARTICIPATE and nothing else,
        // while participating sends PARTICIPATE and then opens the survey.
        if (id == R.id.doNotParticipateButton) {
            owaService.sendMeasurePoint(OWAService.MeasurePointType.DOES_NOT_PARTICIPATE, sample.getTimestamp(), sample.getRole(), sample.getSampleId(), sample.getAn());
        } else if (id == R.id.participateButton) {
            owaService.sendMeasurePoint(OWAService.MeasurePointType.PARTICIPATE, sample.getTimestamp(), sample.getRole(), sample.getSampleId(), sample.getAn());
            OWALogger.logDebugMessage(TAG, "Opening url: " + sample.getSurveyUrl());
            // The URL goes to whatever app handles ACTION_VIEW for it. The measure point is sent
            // first, so it goes out even if starting the activity fails.
            Intent openNewWebView = new Intent(Intent.ACTION_VIEW, Uri.parse(sample.getSurveyUrl()));
            context.startActivity(openNewWebView);
        }
    }
}
