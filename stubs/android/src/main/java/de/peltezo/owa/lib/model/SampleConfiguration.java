// Stand-in for the OWA survey library parts missing from the tree (served by no registry): invites to no survey.
package de.peltezo.owa.lib.model;

public class SampleConfiguration {
    private String timestamp, role, sampleId, an, surveyUrl;
    private String invitationTitle, invitationText, participateButtonText, doNotParticipateButtonText;

    public String getTimestamp() { return timestamp; }

    public String getRole() { return role; }

    public String getSampleId() { return sampleId; }

    public String getAn() { return an; }

    public String getSurveyUrl() { return surveyUrl; }

    public String getInvitationTitle() { return invitationTitle; }

    public String getInvitationText() { return invitationText; }

    public String getParticipateButtonText() { return participateButtonText; }

    public String getDoNotParticipateButtonText() { return doNotParticipateButtonText; }
}
