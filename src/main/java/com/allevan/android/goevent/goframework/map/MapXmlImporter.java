/*
 * Parses a map description XML stream with DOM and writes it through a ContentResolver as one map
 * row plus its annotation rows, all keyed by the map id given to the constructor. importMap first
 * fills a single ContentValues from the root element's attributes and its image, geolocalisation
 * and tiling children. It then builds one ContentValues per annotation element. Only after parsing
 * has finished does it insert the map row and then bulk-insert the annotations.
 */
package com.allevan.android.goevent.goframework.map;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.allevan.android.goevent.gcframework.util.WrappedIOException;
import com.allevan.android.goevent.goframework.provider.AnnotationUris;
import com.allevan.android.goevent.goframework.provider.MapUris;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class MapXmlImporter {



  /**
   * Written as "_id" of the map row and as "map_id" of every annotation row, so both sets of rows
   * refer to the same map.
   */
  private int mapId;

  public MapXmlImporter(int mapId)
  {
    this.mapId = mapId;
  }
  
  public final void importMap(InputStream inputStream, ContentResolver contentResolver)
      throws WrappedIOException
  {
    Document document;
    try
    {
      final DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      document = db.parse(inputStream);
    }
    catch (Exception e)
    {
      // Any parser setup or parse failure is rethrown as WrappedIOException carrying only the
      // original message; nothing has been written at this point because all inserts happen at the
      // end.
      throw new WrappedIOException(e.getMessage());
    }

    ContentValues cv = new ContentValues();
    List<ContentValues> annotations = new LinkedList<ContentValues>();

    Element group = document.getDocumentElement();

    cv.put("_id", mapId);
    // Root attributes are converted with Integer.valueOf, so a value that is not an integer throws
    // NumberFormatException, which is not wrapped and also stops the import before any insert.
    cv.put("pin_on_map", Integer.valueOf(group.getAttribute("pinOnMap")));
    cv.put("fb_friend", Integer.valueOf(group.getAttribute("fbFriends")));

    // Only direct children of the root are scanned here. A repeated element overwrites the columns
    // set by the earlier one, since ContentValues keeps one value per key, and unrecognised
    // elements are skipped.
    NodeList groupProperties = group.getChildNodes();
    for (int i = 0; i < groupProperties.getLength(); i++)
    {
      Node currentNode = groupProperties.item(i);

      // Just interested in the nodes
      if (currentNode.getNodeType() != Node.ELEMENT_NODE)
        continue;

      String nodeName = currentNode.getNodeName();

      if ("image".equals(nodeName))
      {
        // getNamedItem returns null for an absent attribute, so each attribute read in these
        // branches must be present or the chained getNodeValue call throws NullPointerException.
        cv.put("width", Integer.valueOf(currentNode.getAttributes().getNamedItem("width").getNodeValue()));
        cv.put("height", Integer.valueOf(currentNode.getAttributes().getNamedItem("height").getNodeValue()));
        cv.put("background", currentNode.getAttributes().getNamedItem("backgroundColorHtml").getNodeValue());
      }
      else if ("geolocalisation".equals(nodeName))
      {
        cv.put("top_left_latitude", Double.valueOf(currentNode.getAttributes().getNamedItem("topLeftLatitude").getNodeValue()));
        cv.put("top_left_longitude", Double.valueOf(currentNode.getAttributes().getNamedItem("topLeftLongitude").getNodeValue()));
        cv.put("bottom_right_latitude", Double.valueOf(currentNode.getAttributes().getNamedItem("bottomRightLatitude").getNodeValue()));
        cv.put("bottom_right_longitude", Double.valueOf(currentNode.getAttributes().getNamedItem("bottomRightLongitude").getNodeValue()));
      }

      else if ("tiling".equals(nodeName))
      {
        cv.put("level", Integer.valueOf(currentNode.getAttributes().getNamedItem("levelOfDetail").getNodeValue()));
        cv.put("tile_size", Integer.valueOf(currentNode.getAttributes().getNamedItem("tileSize").getNodeValue()));
        cv.put("max_tiles_columns", Integer.valueOf(currentNode.getAttributes().getNamedItem("numberOfTileWidthAtMaxLevel").getNodeValue()));
        cv.put("max_tiles_rows", Integer.valueOf(currentNode.getAttributes().getNamedItem("numberOfTileHeightAtMaxLevel").getNodeValue()));
      }
    }


    // getElementsByTagName matches annotation elements at any depth below the root, in document
    // order, so annotations nested inside other elements are imported too.
    NodeList annotationsList = group.getElementsByTagName("annotation");
    for (int i=0; i<annotationsList.getLength(); i++)
    {
      Node currentNode = annotationsList.item(i);

      // Just interested in the nodes
      if (currentNode.getNodeType() != Node.ELEMENT_NODE)
        continue;


      // Each annotation gets its own row. Children other than size, generic and element add no
      // column, and a missing child just leaves its columns out of the row.
      ContentValues annotationCV = new ContentValues();
      annotationCV.put("map_id", mapId);

      NodeList annotationChildren = currentNode.getChildNodes();
      for (int j=0; j<annotationChildren.getLength(); j++)
      {
        Node currentAnnotationNode = annotationChildren.item(j);

        // Just interested in the nodes
        if (currentAnnotationNode.getNodeType() != Node.ELEMENT_NODE)
          continue;


        String nodeName = currentAnnotationNode.getNodeName();

        if ("size".equals(nodeName))
        {
          annotationCV.put("width", Integer.valueOf(currentAnnotationNode.getAttributes().getNamedItem("width").getNodeValue()));
          annotationCV.put("height", Integer.valueOf(currentAnnotationNode.getAttributes().getNamedItem("height").getNodeValue()));
          annotationCV.put("x", Integer.valueOf(currentAnnotationNode.getAttributes().getNamedItem("x").getNodeValue()));
          annotationCV.put("y", Integer.valueOf(currentAnnotationNode.getAttributes().getNamedItem("y").getNodeValue()));
        }
        else if ("generic".equals(nodeName))
        {
          annotationCV.put("generic", android.support.v4.content.GoeventUtils.getTextContent(currentAnnotationNode));
        }
        else if ("element".equals(nodeName))
        {
          annotationCV.put("element_id", Integer.valueOf(currentAnnotationNode.getAttributes().getNamedItem("id").getNodeValue()));
          annotationCV.put("type", Integer.valueOf(currentAnnotationNode.getAttributes().getNamedItem("type").getNodeValue()));
        }
      }

      annotations.add(annotationCV);
    }



    // The map row is inserted before the annotations. bulkInsert is skipped when the list is
    // empty, so a map with no annotations produces only this insert.
    contentResolver.insert(MapUris.mapUri(mapId), cv);
    if(!annotations.isEmpty()) {
      contentResolver.bulkInsert(AnnotationUris.mapAnnotationsUri(mapId), annotations.toArray(new ContentValues[] {}));
    }
  }



}
