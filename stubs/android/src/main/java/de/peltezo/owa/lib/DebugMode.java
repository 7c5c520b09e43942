// Stand-in for the OWA survey library parts missing from the tree (served by no registry): invites to no survey.
package de.peltezo.owa.lib;

public enum DebugMode {
    ON, OFF
}
