/*
 * Vector that sorts itself in place with a recursive quicksort, using the Comparison given at
 * construction for every ordering decision.
 */
package com.torrorix.ldapfourth.strings;

import java.util.Vector;

public class SortableVector extends Vector
{
    private Comparison order;
  

    public SortableVector(Comparison o)
    {
        order = o;
    }
  
    private void quickSort(int leftIndex, int rightIndex) throws LdapException
    {
    if (rightIndex > leftIndex) 
      {
       
        //the "pivot" element
        Object sortMe = this.elementAt(rightIndex);
       
        int i = leftIndex - 1;
        int j = rightIndex;
        // i skips right past elements less than the pivot, and the pivot itself stops it. j skips
        // left past elements greater than the pivot, never going below 0. Out-of-place pairs are
        // swapped until the two scans cross.
        while (true)
        {
          while (order.isLess(this.elementAt(++i), sortMe));
          while (j > 0 && !order.isLessOrEqual(this.elementAt(--j), sortMe));
          if (i < j) swap(i, j);
          else break;
        }

      // Puts the pivot at i, its final position, so neither recursive call includes it.
      swap (i, rightIndex);
      quickSort(leftIndex, i - 1);
      quickSort(i + 1, rightIndex);
      }
  }
  

    public void sort() throws LdapException
    {
        // An empty or one-element vector gives rightIndex <= leftIndex, so nothing happens.
        quickSort(0, this.size() - 1);
    }
  
    private void swap(int lhs, int rhs)
    {
        Object tmp = this.elementAt(lhs);
        this.setElementAt(this.elementAt(rhs), lhs);
        this.setElementAt(tmp, rhs);
    }
}
