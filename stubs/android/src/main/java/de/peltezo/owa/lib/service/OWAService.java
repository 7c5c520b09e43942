// Stand-in for the OWA survey library parts missing from the tree (served by no registry): invites to no survey.
package de.peltezo.owa.lib.service;

public interface OWAService {
    enum MeasurePointType { PARTICIPATE, DOES_NOT_PARTICIPATE }

    void checkUserInvitation();

    void sendMeasurePoint(MeasurePointType type, String timestamp, String role, String sampleId, String an);

    void clear();
}
