// Stand-in for the spring mobile QSI client (served by no registry): a type only.
package de.spring.mobile.qsi;

public class QSIClient {
}
