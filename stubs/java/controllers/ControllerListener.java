// Stands in for firebase-common's heart-beat consumer (newer than the served firebase-common).
package controllers;

public interface ControllerListener {
}
