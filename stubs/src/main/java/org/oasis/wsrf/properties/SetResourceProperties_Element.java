// Stands in for the grid toolkit's SetResourceProperties_Element.
package org.oasis.wsrf.properties;

public class SetResourceProperties_Element implements java.io.Serializable {

    private UpdateType update;

    public UpdateType getUpdate() {
        return update;
    }

    public void setUpdate(UpdateType update) {
        this.update = update;
    }
}
