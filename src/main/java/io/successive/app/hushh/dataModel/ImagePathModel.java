/*
 * Holds an image's id, path, names and type as read-only strings set by the constructor.
 */
package io.successive.app.hushh.dataModel;

public class ImagePathModel {

    /**
     * These fields are package-private and have no setters, so only code in this package can
     * change them after construction.
     */
    String id, path,names,type;

    public ImagePathModel(String id, String path,String names,String type) {

       this.id=id;
        this.path=path;
        this.names=names;
        this.type=type;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getNames() {
        return names;
    }

    public String getType() {
        return type;
    }
}
