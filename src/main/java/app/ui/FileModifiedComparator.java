/*
 * Orders File objects by modification time, oldest first. Missing files report 0 and so sort
 * first, and non-File arguments throw ClassCastException.
 */
package app.ui;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {

   @Override
   public final int compare(Object first, Object second) {
      long firstModified = ((File)first).lastModified();
      long secondModified = ((File)second).lastModified();
      return Long.compare(firstModified, secondModified);
   }

}
