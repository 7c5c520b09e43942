// Stand-in for the OWA survey library parts missing from the tree (served by no registry): invites to no survey.
package de.peltezo.owa.lib.service;

import android.content.Context;

import de.spring.mobile.SpringMobile;
import de.spring.mobile.qsi.QSIClient;

public class OWAServiceImpl implements OWAService {
    public OWAServiceImpl(Context context, QSIClient qsi, SpringMobile client) {}

    @Override
    public void checkUserInvitation() {}

    @Override
    public void sendMeasurePoint(MeasurePointType type, String timestamp, String role, String sampleId, String an) {}

    @Override
    public void clear() {}
}
