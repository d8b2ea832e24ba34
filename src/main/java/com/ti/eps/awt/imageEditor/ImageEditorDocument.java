/*
 * Holds the data behind an image editor: the source image, its position and filter type, and the
 * hot spots and paths kept in an Annotations object. Most public mutators build an
 * AbstractUndoableEdit that snapshots the old and new values, apply the change through a matching
 * do* method, then, if an editor is set, post the edit to registered UndoableEditListeners with
 * the editor as source. Every do* method changes state and calls fireDocumentChanged, which raises
 * bean property changes and an ImageEditorDocumentChangeEvent for document listeners. While an
 * edit replays, m_isDoingUndoRedo is set so nested do* calls post no further edits. bind connects
 * external ValueModels to the bean properties.
 */
package com.ti.eps.awt.imageEditor;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.ti.eps.util.binding.BindingHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

/**
 * The ImageEditor Document, model for the ImageEditor bean
 */
public class ImageEditorDocument extends Model {
    /**
     * One list holds both ImageEditorDocumentListener and UndoableEditListener entries, stored as
     * class/listener pairs; it is transient, so a deserialized instance would have no list.
     */
    protected transient EventListenerList m_listenerList = new EventListenerList();
    /**
     * Used as the source of every UndoableEditEvent; while it is null, changes are still applied
     * but no undo edits are posted.
     */
    protected ImageEditor m_imageEditor = null;
    protected Image m_srcImage = null;
    /**
     * Starts as IMAGE_POS_N until setImagePosition or doSetImagePosition changes it.
     */
    protected int m_imagePosition = ImageEditorTools.IMAGE_POS_N;
    protected int m_filterType = ImageEditorTools.IMAGE_FILTER_SCALE;
    /**
     * Created by initAnnotations in the constructor; all hot spot, path, label and active-path
     * state is delegated to this object.
     */
    protected Annotations m_annotations = null;
    /**
     * Checked only by fireUndoableEditUpdate; each undo or redo sets it true around its do* calls.
     */
    boolean m_isDoingUndoRedo = false; // sometimes, during undo/redo, we get
                                        // other undoable edits, ignore

    /**
     * Bean support constants
     */
    public static final String PROP_SOURCEIMAGE = "sourceImage";
    /**
     * Each of these names matches a getter/setter pair on this class (for example "hotSpots" with
     * getHotSpots and setHotSpots), which is what bind relies on when connecting ValueModels.
     */
    public static final String PROP_IMAGEPOSITION = "imagePosition";
    public static final String PROP_IMAGEFILTERTYPE = "imageFilterType";
    public static final String PROP_MULTICORRECTRESPONSE = "multiCorrectResponse";
    public static final String PROP_HOTSPOTLABEL = "hotSpotLabel";
    public static final String PROP_HOTSPOTS = "hotSpots";
    public static final String PROP_ACTIVEPATH = "activePath";

    /**
     * ImageEditorDocument default constructor
     */
    public ImageEditorDocument() {
        // With a null editor no undo edits are posted until setImageEditor supplies one.
        this(null);
    }

    /**
     * ImageEditorDocument.
     * Initialize the Document and hold onto an ImageEditor reference, which is used
     * as the source of the undoable edit events.
     * @param ie The ImageEditor that we are the model for.
     */
    public ImageEditorDocument(ImageEditor ie) {
        // The editor must be set before any mutator runs for that mutator's edit to be posted.
        setImageEditor(ie);
        initAnnotations();
    }

    /**
     * ImageEditor accessor
     * @param ie The ImageEditor associated with this model.
     */
    public void setImageEditor(ImageEditor ie) {
        // Affects only later mutations; edits already posted keep the editor they were created
        // with as their source.
        m_imageEditor = ie;
    }

    /**
     * initAnnotations
     * create the structure to hold and oversee our hot spots and paths.
     */
    protected void initAnnotations() {
        // Replacing this object drops all hot spots and paths without firing any change events.
        m_annotations = new Annotations();
    }

    /**
     * setSourceImage. 
     * @param image The source Image.
     */
    public void setSourceImage(final Image image) {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            // These initializers run when the edit is constructed, before doSetSourceImage on 117
            // clears the annotations, so the lists are copies of the state that the new image is
            // about to discard.
            Image m_oldImage = m_srcImage;
            List m_oldPaths = new ArrayList(m_annotations.getPaths());
            Set m_oldHotSpots = new HashSet(m_annotations.getHotSpots());
            Image m_newImage = image;

            public void undo() {
                super.undo();
                try {
                    m_isDoingUndoRedo = true;
                    // The image is restored first because doSetSourceImage clears all annotations;
                    // restoring hot spots and paths before it would wipe them out again.
                    doSetSourceImage(m_oldImage);
                    doAddHotSpots(m_oldHotSpots);
                    doAddPaths(m_oldPaths);
                    m_isDoingUndoRedo = false;
                } catch (Exception exp) {
                }
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doClearAnnotations();
                doSetSourceImage(m_newImage);
                m_isDoingUndoRedo = false;
            }
        };

        // Applied only after the edit exists, since the edit's field initializers must read the
        // state from before the change.
        doSetSourceImage(image);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    /**
     * doSetSourceImage.
     * @param image The source Image.
     */
    protected void doSetSourceImage(Image image) {
        // A new image always discards every path and hot spot, each removal firing its own event
        // before the image change is announced.
        m_srcImage = image;
        doClearAnnotations(); // just since new image is going to be portrayed
        fireDocumentChanged(PROP_SOURCEIMAGE, 
                ImageEditorDocumentChangeEvent.CHANGED_IMAGE, image);
    }

    /**
     * getSourceImage.
     * @return the source Image, maybe null.
     */
    public Image getSourceImage() {
        return m_srcImage;
    }

    /**
     * setImagePosition.
     * @param pos ImageEditor.IMAGE_POSITION constant.
     */
    public void setImagePosition(final int pos) {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            // Read before doSetImagePosition on 168 overwrites the field; swapping the order would
            // make undo restore the new value.
            int m_oldImagePos = getImagePosition();
            int m_newImagePos = pos;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doSetImagePosition(m_oldImagePos);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doSetImagePosition(m_newImagePos);
                m_isDoingUndoRedo = false;
            }
        };

        doSetImagePosition(pos);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    /**
     * getImagePosition.
     * @return ImageEditor.IMAGE_POSITION constant.
    */
    public int getImagePosition() {
        return m_imagePosition;
    }

    /**
     * doSetImagePosition.
     * @param pos ImageEditor.IMAGE_POSITION constant.
     */
    public void doSetImagePosition(int pos) {
        m_imagePosition = pos;
        fireDocumentChanged(PROP_IMAGEPOSITION, 
                ImageEditorDocumentChangeEvent.CHANGED_IMAGE_POS, new Integer(pos));
    }

    /**
     * setImageFilterType.
     * @param filterType The image filter type, ImageEditor.IMAGE_FILTER constant.
     */
    public void setImageFilterType(final int filterType) {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            // Captured before the change, as in setImagePosition.
            int m_oldImageFilter = getImageFilterType();
            int m_newImageFilter = filterType;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doSetImageFilterType(m_oldImageFilter);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doSetImageFilterType(m_newImageFilter);
                m_isDoingUndoRedo = false;
            }
        };

        doSetImageFilterType(filterType);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    /**
     * getImageFilterType.
     * @return ImageEditor.IMAGE_FILTER constant.
     */
    public int getImageFilterType() {
        return m_filterType;
    }

    /**
     * doSetImageFilterType.
     * @param filterType ImageEditor.IMAGE_FILTER constant.
     */
    public void doSetImageFilterType(int filterType) {
        m_filterType = filterType;
        fireDocumentChanged(PROP_IMAGEFILTERTYPE, 
                ImageEditorDocumentChangeEvent.CHANGED_IMAGE_FILTER_TYPE, new Integer(filterType));
    }

    /**
     * If the annotations reject the change, the exception leaves this method before
     * fireUndoableEditUpdate, so nothing is recorded for undo.
     */
    public void setMultiCorrectResponse(final boolean isMulti) throws 
            MaxCorrectHotSpotsExceededException {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            boolean m_oldIsMulti = isMultiCorrectResponse();
            boolean m_newIsMulti = isMulti;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                // Undo and redo cannot throw the checked exception, so a rejected replay is
                // dropped silently.
                try {
                    doSetMultiCorrectReponse(m_oldIsMulti);
                } catch (Exception exp) {
                }
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                try {
                    doSetMultiCorrectReponse(m_newIsMulti);
                } catch (Exception exp) {
                }
                m_isDoingUndoRedo = false;
            }
        };

        // Runs before the edit is posted, so a thrown MaxCorrectHotSpotsExceededException prevents
        // both the change event and the undo record.
        doSetMultiCorrectReponse(isMulti);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    public boolean isMultiCorrectResponse() {
        return m_annotations.isMultiCorrectResponse();
    }

    /**
     * If setMultiCorrectResponse throws, fireDocumentChanged is skipped, so listeners see no event
     * for a rejected change.
     */
    public void doSetMultiCorrectReponse(boolean isMulti) 
            throws MaxCorrectHotSpotsExceededException {
        m_annotations.setMultiCorrectResponse(isMulti);
        fireDocumentChanged(PROP_MULTICORRECTRESPONSE, 
                ImageEditorDocumentChangeEvent.CHANGED_CORRECT_RESPONSE_CARDINALITY, 
                new Boolean(isMulti));
    }

    /**
     * Removes every path and hot spot as one undoable step, unlike setHotSpots, which also clears
     * but records nothing.
     */
    public void clearAnnotations() {
        UndoableEdit edit = new AbstractUndoableEdit() {
            // Copies are taken because doClearAnnotations empties the live collections.
            List m_oldPaths = new ArrayList(m_annotations.getPaths());
            Set m_oldHotSpots = new HashSet(m_annotations.getHotSpots());

            public void undo() {
                super.undo();
                try {
                    m_isDoingUndoRedo = true;
                    // Hot spots are restored before paths, and an exception stops the rest of the
                    // restore.
                    doAddHotSpots(m_oldHotSpots);
                    doAddPaths(m_oldPaths);
                    m_isDoingUndoRedo = false;
                } catch (Exception exp) {
                }
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doClearAnnotations();
                m_isDoingUndoRedo = false;
            }
        };

        doClearAnnotations();

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    /**
     * Both loops walk an array snapshot because doDeletePath and doRemoveHotSpot modify the live
     * collections during the loop; iterating them directly could throw
     * ConcurrentModificationException. Paths go first, then hot spots, and each removal fires its
     * own event.
     */
    protected void doClearAnnotations() {
        List paths = m_annotations.getPaths();
        Object[] pathsA = paths.toArray();
        for (int i = 0; i < Array.getLength(pathsA); i++) {
            doDeletePath((Path) pathsA[i]);
        }

        Set hotSpots = m_annotations.getHotSpots();
        Object[] hotSpotsA = hotSpots.toArray();
        for (int i = 0; i < Array.getLength(hotSpotsA); i++) {
            doRemoveHotSpot((HotSpotAnnotation) hotSpotsA[i]);
        }
    }

    /**
     * Adds paths in list order; the first MaxPathsExceededException stops the loop, leaving the
     * earlier paths added.
     */
    protected void doAddPaths(List paths) throws MaxPathsExceededException {
        Object[] pathsA = paths.toArray();
        for (int i = 0; i < Array.getLength(pathsA); i++) {
            Path p = (Path) pathsA[i];
            doAddPath(p);
        }
    }

    /**
     * As with doAddPaths, a limit exception stops the loop partway through.
     */
    protected void doAddHotSpots(Collection hotSpots) throws MaxHotSpotsExceededException, 
            MaxCorrectHotSpotsExceededException {
        Object[] hotSpotsA = hotSpots.toArray();
        for (int i = 0; i < Array.getLength(hotSpotsA); i++) {
            doAddHotSpot((HotSpotAnnotation) hotSpotsA[i]);
        }
    }

    /**
     * A limit exception from doAddHotSpot leaves before the edit is posted, so a rejected add is
     * not undoable.
     */
    public void addHotSpot(final HotSpotAnnotation hsa) throws MaxHotSpotsExceededException, 
            MaxCorrectHotSpotsExceededException {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            HotSpotAnnotation m_newHotSpot = hsa;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doRemoveHotSpot(m_newHotSpot);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                try {
                    doAddHotSpot(m_newHotSpot);
                } catch (Exception exp) {
                }
                m_isDoingUndoRedo = false;
            }
        };

        doAddHotSpot(hsa);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    protected void doAddHotSpot(HotSpotAnnotation hsa) throws MaxHotSpotsExceededException, 
            MaxCorrectHotSpotsExceededException {
        // If the annotations reject the hot spot, the exception skips the change event.
        m_annotations.addHotSpot(hsa);
        // A null property name means only the hot-spot check in fireDocumentChanged can raise a
        // bean property change here.
        fireDocumentChanged(null, 
                ImageEditorDocumentChangeEvent.CHANGED_HOT_SPOT_ADD, hsa);
    }

    public void moveHotSpot(final HotSpotAnnotation hsa, final Point newPosition) {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            HotSpotAnnotation m_movedHotSpot = hsa;
            // Both points are fresh copies, so later changes to the caller's Point or to the hot
            // spot's target do not alter what undo and redo restore; the old point is read before
            // doMoveHotSpot on 411 moves it.
            Point m_newPosition = new Point(newPosition.x, newPosition.y);
            Point m_oldPosition = new Point(hsa.getTargetPoint().x, hsa.getTargetPoint().y);

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doMoveHotSpot(m_movedHotSpot, m_oldPosition);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doMoveHotSpot(m_movedHotSpot, m_newPosition);
                m_isDoingUndoRedo = false;
            }
        };

        doMoveHotSpot(hsa, newPosition);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    protected void doMoveHotSpot(HotSpotAnnotation hsa, Point newPosition) {
        // Mutates the hot spot object itself rather than going through Annotations.
        hsa.setTargetPoint(newPosition);
        fireDocumentChanged(null, 
                ImageEditorDocumentChangeEvent.CHANGED_HOT_SPOT_POSITION, hsa);
    }

    public void removeHotSpot(final HotSpotAnnotation hsa) {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            HotSpotAnnotation m_removedHotSpot = hsa;
            // Records, before the removal on 449, each path that held the hot spot and its index
            // there, so undo can put it back in the same places.
            Annotations.HotSpotPathInfo[] m_hotSpotPathInfo = m_annotations.getHotSpotPathInfo(hsa);

            public void undo() {
                super.undo();
                try {
                    m_isDoingUndoRedo = true;
                    // The hot spot is re-added before its path memberships are rebuilt by
                    // doAddToPathPathInfo.
                    doAddHotSpot(m_removedHotSpot);
                    doAddToPathPathInfo(m_hotSpotPathInfo);
                    m_isDoingUndoRedo = false;
                } catch (Exception exp) {
                }
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doRemoveHotSpot(m_removedHotSpot);
                m_isDoingUndoRedo = false;
            }
        };

        doRemoveHotSpot(hsa);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    protected void doRemoveHotSpot(HotSpotAnnotation hsa) {
        m_annotations.removeHotSpot(hsa);
        fireDocumentChanged(null, 
                ImageEditorDocumentChangeEvent.CHANGED_HOT_SPOT_REMOVE, hsa);
    }

    public void toggleHotSpotLabel(final HotSpotAnnotation hsa) {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            // A toggle is its own inverse, so undo and redo make the same call and the edit needs
            // no captured state.
            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doToggleHotSpotLabel(hsa);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doToggleHotSpotLabel(hsa);
                m_isDoingUndoRedo = false;
            }
        };

        doToggleHotSpotLabel(hsa);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    protected void doToggleHotSpotLabel(HotSpotAnnotation hsa) {
        m_annotations.toggleHotSpotLabel(hsa);
        fireDocumentChanged(null, 
                ImageEditorDocumentChangeEvent.CHANGED_HOT_SPOT_LABEL, hsa);
    }

    public void setHotSpotLabel(final HotSpotAnnotation hsa, String label) throws 
            DuplicatedLabelException {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            // new String(label) throws NullPointerException on a null label before anything
            // changes; the old label is read before doSetHotSpotLabel on 522 runs.
            HotSpotAnnotation m_hotSpot = hsa;
            String m_newLabel = new String(label);
            String m_oldLabel = new String(hsa.getLabel());

            public void undo() {
                super.undo();
                try {
                    m_isDoingUndoRedo = true;
                    doSetHotSpotLabel(m_hotSpot, m_oldLabel);
                    m_isDoingUndoRedo = false;
                } catch (Exception exp) {
                }
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                try {
                    doSetHotSpotLabel(m_hotSpot, m_newLabel);
                } catch (Exception exp) {
                }
                m_isDoingUndoRedo = false;
            }
        };

        // A DuplicatedLabelException leaves here before the edit is posted, so a rejected label is
        // not undoable.
        doSetHotSpotLabel(hsa, label);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    protected void doSetHotSpotLabel(HotSpotAnnotation hsa, String label) throws DuplicatedLabelException {
        m_annotations.setHotSpotLabel(hsa, label);
        fireDocumentChanged(null, 
                ImageEditorDocumentChangeEvent.CHANGED_HOT_SPOT_LABEL, hsa);
    }

    public void removeHotSpotLabel(final HotSpotAnnotation hsa) {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            HotSpotAnnotation m_hotSpot = hsa;
            // Captured before doRemoveHotSpotLabel clears it; undo restores it through
            // doSetHotSpotLabel.
            String m_oldLabel = new String(hsa.getLabel());

            public void undo() {
                super.undo();
                try {
                    m_isDoingUndoRedo = true;
                    doSetHotSpotLabel(m_hotSpot, m_oldLabel);
                    m_isDoingUndoRedo = false;
                } catch (Exception exp) {
                }
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doRemoveHotSpotLabel(m_hotSpot);
                m_isDoingUndoRedo = false;
            }
        };

        doRemoveHotSpotLabel(hsa);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    protected void doRemoveHotSpotLabel(HotSpotAnnotation hsa) {
        m_annotations.removeHotSpotLabel(hsa);
        fireDocumentChanged(null, 
                ImageEditorDocumentChangeEvent.CHANGED_HOT_SPOT_LABEL, hsa);
    }

    public void addPath(String pathName) throws MaxPathsExceededException {
        // A null name is replaced by a generated default, and this resolved name is what undo
        // removes and redo re-creates.
        final String newPathName = (pathName != null) ? pathName : createDefaultPathName();

        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            String m_newPath = new String(newPathName);

            // AbstractUndoableEdit.redo throws CannotRedoException when canRedo is false;
            // answering true lets redo run whatever the edit's undone or killed state.
            public boolean canRedo() {
                return true;
            }

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doRemovePath(m_newPath);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                try {
                    doAddPath(m_newPath);
                } catch (Exception exp) {
                }
                m_isDoingUndoRedo = false;
            }
        };

        doAddPath(pathName);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    /**
     * createPath already fires CHANGED_PATH_ADD with the new path; this second event carries
     * whatever getActivePath returns afterwards.
     */
    protected void doAddPath(String pathName) throws MaxPathsExceededException {
        createPath(pathName);
        fireDocumentChanged(null, 
                ImageEditorDocumentChangeEvent.CHANGED_PATH_ADD, getActivePath());
    }

    /**
     * Rebuilds a path from a Path object: create a path with its name, make it active so
     * doAddToPath targets it, re-add each hot spot in its user path order, then restore its
     * generate-alternatives flag. The rebuilt path is left active.
     */
    protected void doAddPath(Path path) throws MaxPathsExceededException {
        createPath(path.getName());
        fireDocumentChanged(null, 
                ImageEditorDocumentChangeEvent.CHANGED_PATH_ADD, path);
        doSelectPath(path.getName());

        Iterator iup = path.getUserPathIterator();
        while (iup.hasNext()) {
            HotSpotAnnotation hsa = (HotSpotAnnotation) iup.next();
            doAddToPath(hsa);
        }

        doUpdatePathAlts(path.getName(), path.isGenAlts());
    }

    /**
     * The hot spot is added to the active path; doAddToPath picks or creates one when none is
     * active.
     */
    public void addToPath(final HotSpotAnnotation hsa) throws MaxPathsExceededException {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            HotSpotAnnotation m_newHSA = hsa;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doRemoveFromPath(m_newHSA);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                try {
                    doAddToPath(hsa);
                } catch (Exception exp) {
                }
                m_isDoingUndoRedo = false;
            }
        };

        doAddToPath(hsa);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    /**
     * With no active path, an empty document gets a new default-named path selected through the
     * public selectPath, which posts its own non-significant edit unless a replay is running;
     * otherwise the first listed path becomes active.
     */
    protected void doAddToPath(HotSpotAnnotation hsa) throws MaxPathsExceededException {
        Path ap = getActivePath();
        if (ap == null) {
            if (getPaths().size() == 0) {
                String name = createDefaultPathName();
                createPath(name);
                selectPath(name);
            } else {
                setActivePath((Path) getPaths().get(0));
            }
        }
        // The path returned by the annotations becomes the event payload.
        Path p = m_annotations.addToPath(hsa);
        fireDocumentChanged(null, 
                ImageEditorDocumentChangeEvent.CHANGED_PATH_ADD_TO_ACTIVE, p);
    }

    /**
     * Switches the active path to each recorded path in turn, inserts the hot spot at its recorded
     * index, then restores the previous active path. Every switch fires CHANGED_ACTIVE_PATH, so an
     * array of two entries produces three active-path events; an empty array still produces one.
     */
    protected void doAddToPathPathInfo(Annotations.HotSpotPathInfo[] hspia) {
        Path curPath = getActivePath();
        for (int i = 0; i < hspia.length; i++) {
            Annotations.HotSpotPathInfo hspi = hspia[i];
            setActivePath(hspi.getPath());
            m_annotations.addToPath(hspi.getHotSpotAnnotation(), 
                    hspi.getIndex());
            fireDocumentChanged(null,
                    ImageEditorDocumentChangeEvent.CHANGED_PATH_ADD_TO_ACTIVE, hspi.getPath());
        }
        setActivePath(curPath);
    }

    protected void doRemoveFromPath(HotSpotAnnotation hsa) {
        Path p = m_annotations.removeFromPath(hsa);
        fireDocumentChanged(null, 
                ImageEditorDocumentChangeEvent.CHANGED_PATH_REMOVE_FROM_ACTIVE, p);
    }

    public void removePath(final String pathName) {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            // Captured before doRemovePath on 717 deletes it; undo rebuilds the path from this
            // object through doAddPath(Path).
            Path m_removedPath = getPath(pathName);

            public void undo() {
                super.undo();
                try {
                    m_isDoingUndoRedo = true;
                    doAddPath(m_removedPath);
                    m_isDoingUndoRedo = false;
                } catch (Exception exp) {
                }
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                // Redo removes by name, so it finds whichever path currently carries that name.
                doRemovePath(m_removedPath.getName());
                m_isDoingUndoRedo = false;
            }
        };

        doRemovePath(pathName);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    /**
     * Looks the path up by name and delegates to doDeletePath, which fires CHANGED_PATH_REMOVE.
     */
    protected void doRemovePath(String pathName) {
        doDeletePath(getPath(pathName));
    }

    public void updatePathAlts(final String pathName, final boolean genAlts) {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            String m_pathName = new String(pathName);
            // Read before doUpdatePathAlts on 750 changes the flag.
            boolean m_oldGenAlts = getPath(pathName).isGenAlts();
            boolean m_newGenAlts = genAlts;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doUpdatePathAlts(m_pathName, m_oldGenAlts);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doUpdatePathAlts(m_pathName, m_newGenAlts);
                m_isDoingUndoRedo = false;
            }
        };

        doUpdatePathAlts(pathName, genAlts);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    protected void doUpdatePathAlts(String pathName, boolean genAlts) {
        doUpdatePathAlts(getPath(pathName), genAlts);
    }

    /**
     * Stores the path's name rather than the Path, so undo and redo look the path up again and
     * reach one rebuilt under the same name by doAddPath(Path).
     */
    public void updatePathAlts(final Path p, final boolean genAlts) {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            String m_pathName = new String(p.getName());
            boolean m_oldGenAlts = p.isGenAlts();
            boolean m_newGenAlts = genAlts;

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doUpdatePathAlts(getPath(m_pathName), m_oldGenAlts);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doUpdatePathAlts(getPath(m_pathName), m_newGenAlts);
                m_isDoingUndoRedo = false;
            }
        };

        doUpdatePathAlts(p, genAlts);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    /**
     * An IllegalArgumentException from setGenAlts is swallowed, and the change event is then
     * skipped.
     */
    protected void doUpdatePathAlts(Path p, boolean genAlts) {
        try {
            m_annotations.setGenAlts(p, genAlts);
            fireDocumentChanged(null, 
                    ImageEditorDocumentChangeEvent.CHANGED_PATH_ALTS_UPDATE, p);
        } catch (IllegalArgumentException exp) {
        }
    }

    public void selectPath(final String pathName) {
        // Undo/Redo support
        UndoableEdit edit = new AbstractUndoableEdit() {
            // Null names are kept as null, so undo can return to a state with no active path.
            String m_oldSelectedPathName 
                = (getActivePath() == null || getActivePath().getName() == null) 
                    ? null : new String(getActivePath().getName());
            String m_newSelectedPathName = (pathName == null) ? null : new String(pathName);

            public void undo() {
                super.undo();
                m_isDoingUndoRedo = true;
                doSelectPath(m_oldSelectedPathName);
                m_isDoingUndoRedo = false;
            }

            public void redo() {
                super.redo();
                m_isDoingUndoRedo = true;
                doSelectPath(m_newSelectedPathName);
                m_isDoingUndoRedo = false;
            }

            // UndoManager undoes up to and including the last significant edit, so selection
            // changes are undone along with the next significant edit rather than as separate
            // steps.
            public boolean isSignificant() {
                return false;
            }
        };

        doSelectPath(pathName);

        if (m_imageEditor != null) {
            fireUndoableEditUpdate(new UndoableEditEvent(m_imageEditor, edit));
        }
    }

    protected void doSelectPath(String pathName) {
        // The lookup result is passed straight to setActivePath, which fires CHANGED_ACTIVE_PATH.
        setActivePath(getPath(pathName));
    }

    public Collection getHotSpots() {
        // Returns the annotations' own collection, not a copy.
        return m_annotations.getHotSpots();
    }

    /**
     * Bean setter used by the hotSpots binding: it clears all paths as well as hot spots, records
     * no undo edit, and on a limit exception prints the trace and keeps the hot spots added so
     * far.
     */
    public void setHotSpots(Collection hotSpots) {
        try {
            doClearAnnotations();
            doAddHotSpots(hotSpots);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    protected Path getPath(String pathName) {
        return m_annotations.getPath(pathName);
    }

    /**
     * Generates a default name for null; the annotations may refuse a new path with
     * MaxPathsExceededException, which skips the event.
     */
    protected void createPath(String pathName) throws MaxPathsExceededException {
        String newPathName = pathName;

        if (newPathName == null) {
            newPathName = createDefaultPathName();
        }
        Path p = m_annotations.createPath(newPathName);
        fireDocumentChanged(null, 
                ImageEditorDocumentChangeEvent.CHANGED_PATH_ADD, p);
    }

    /**
     * Fires the activePath property change with a null old value, so it is raised even when the
     * same path is selected again.
     */
    protected void setActivePath(Path p) {
        m_annotations.setActivePath(p);
        fireDocumentChanged(PROP_ACTIVEPATH, 
                ImageEditorDocumentChangeEvent.CHANGED_ACTIVE_PATH, p);
    }

    protected void doDeletePath(Path p) {
        m_annotations.deletePath(p);
        fireDocumentChanged(null, 
                ImageEditorDocumentChangeEvent.CHANGED_PATH_REMOVE, p);
    }

    public Path getActivePath() {
        return m_annotations.getActivePath();
    }

    public List getPaths() {
        return m_annotations.getPaths();
    }

    protected String createDefaultPathName() {
        return m_annotations.createDefaultPathName();
    }

    /**
     * With no image the size is 0 by 0; Image.getWidth and getHeight return -1 while a dimension
     * is not yet known.
     */
    protected Dimension getOrigSize() {
        if (m_srcImage == null) {
            return new Dimension(0, 0);
        }
        // a throwaway component serves as the image observer
        Component imageObs = new Component(){};
        int width = m_srcImage.getWidth(imageObs);
        int height = m_srcImage.getHeight(imageObs);
        return new Dimension(width, height);
    }

    public void addImageEditorDocumentListener(ImageEditorDocumentListener l) {
        m_listenerList.add(ImageEditorDocumentListener.class, l);
    }

    public void removeImageEditorDocumentListener(ImageEditorDocumentListener l) {
        m_listenerList.remove(ImageEditorDocumentListener.class, l);
    }

    /**
     * The null old value makes each property change fire even when the new value equals the
     * previous one. Listeners are walked from the end of the class/listener pair array, so the
     * most recently added is notified first, and the event is built only once a document listener
     * is found.
     */
    protected void fireDocumentChanged(String propName, int changeType, Object changedObject) {
        if (propName != null) {
            firePropertyChange(propName, null, changedObject);
        }
        if (ImageEditorDocumentChangeEvent.isHotSpotChanged(changeType)) {
            firePropertyChange(PROP_HOTSPOTS, null, getHotSpots());
        }

        Object[] listeners = m_listenerList.getListenerList();
        ImageEditorDocumentChangeEvent e = null;
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ImageEditorDocumentListener.class) {
                if (e == null) {
                    e = new ImageEditorDocumentChangeEvent(ImageEditorDocument.this, 
                            changeType, changedObject);
                }
                ((ImageEditorDocumentListener) listeners[i + 1]).documentChanged(e);
            }
        }
    }

    public void addUndoableEditListener(UndoableEditListener uMgr) {
        m_listenerList.add(UndoableEditListener.class, uMgr);
    }

    public void removeUndoableEditListener(UndoableEditListener uMgr) {
        m_listenerList.remove(UndoableEditListener.class, uMgr);
    }

    /**
     * Edits arriving while an undo or redo replays are dropped, so replaying does not push new
     * entries onto the undo history.
     */
    protected void fireUndoableEditUpdate(UndoableEditEvent e) {
        if (!m_isDoingUndoRedo) {
            Object[] listeners = m_listenerList.getListenerList();
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == UndoableEditListener.class) {
                    ((UndoableEditListener) listeners[i + 1]).undoableEditHappened(e);
                }
            }
        }
    }

    /**
     * Hands the model, this document and the property name to BindingHelper.connect; null models
     * are skipped so callers can bind only some properties.
     */
    private void connectIfNotNull(ValueModel mod, String propName) {
        if (mod != null) {
            BindingHelper.connect(mod, this, propName);
        }
    }

    /**
     * this allows the main data for the ImageEditor Document to be updated without
     *  having to actually use the document.
     * @param image ValueModel to provide all the image information.
     * @param imagePosition ValueModel to provide the image position.
     * @param imageFilterType ValueModel to provide the image filter type.
     * @param hotSpots ValueModel to provide the hot spot information.
     * @param multiCorrectResp ValueModel to provide the multi correct response info.
     */
	  public void bind(ValueModel image, ValueModel imagePosition,
			ValueModel imageFilterType, ValueModel hotSpots, 
         ValueModel multiCorrectResp) {

      // Each connection uses the property name constant that matches this class's accessors for
      // that value.
      connectIfNotNull(multiCorrectResp,PROP_MULTICORRECTRESPONSE);
      connectIfNotNull(image,PROP_SOURCEIMAGE);
      connectIfNotNull(imagePosition,PROP_IMAGEPOSITION);
      connectIfNotNull(imageFilterType, PROP_IMAGEFILTERTYPE);
      connectIfNotNull(hotSpots,PROP_HOTSPOTS);
	}

}
