/*
 * Pairs stored and server entities by remote id and drives one merger through them. merge copies
 * the server list and removes each server entity matched by a stored entity's remote id. This
 * leaves matched pairs, stored-only entities and leftover server-only entities. It then calls
 * init, merge for each pair, processServerOnly and processDbOnly in that order, and returns the
 * merger's update code. The class overload gets its merger from MergerFactory.
 */
package com.valmelia.booking.lib.services.merge;

import com.valmelia.booking.lib.model.IStorable;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.utils.Utilities;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MergeProcessor {

  private BookingDataBaseHelper dataBaseHelper;

  private MergerFactory mergerFactory;

  public MergeProcessor(BookingDataBaseHelper dataBaseHelper) {
    this.dataBaseHelper = dataBaseHelper;
    mergerFactory = MergerFactory.getInstance();
  }

  /**
   * Removes and returns only the first match. A duplicate remote id stays for a later stored
   * entity or ends up server-only.
   */
  private <T extends IStorable> T getAndRemoveEntityWithId(final Long id, final List<T> entities) {
    final Iterator<T> iterator = entities.iterator();
    while (iterator.hasNext()) {
      final T entity = iterator.next();
      if (Utilities.safeEquals(id, entity.getRemoteId())) {
        iterator.remove();
        return entity;
      }
    }
    return null;
  }

  public <T extends IStorable> int merge(AbstractMerger<T> merger, final List<T> dbEntities, final List<T> remoteEntities) throws SQLException {

    // The copy keeps the caller's list unchanged, and a LinkedList makes the iterator removals
    // cheap. A null list becomes an empty one.
    final List<T> remoteEntitiesCopy = remoteEntities != null ? new LinkedList<>(remoteEntities) : Collections.<T>emptyList();
    final List<T> serverOnlyEntities = new ArrayList<>(),
        dbOnlyEntities = new ArrayList<>();
    final List<Pair<T, T>> comparedEntities = new ArrayList<>();

    // Remote entities that exist locally will be removed from remoteEntitiesCopy
    if (CollectionUtils.isNotEmpty(dbEntities)) {
      for (T dbEntity : dbEntities) {
        T dbEntityClone = getAndRemoveEntityWithId(dbEntity.getRemoteId(), remoteEntitiesCopy);
        if (dbEntityClone == null) {// local entity not exists remotely
          dbOnlyEntities.add(dbEntity);
        } else {
          // The server copy takes the stored local id, so the merger writes to the existing row.
          dbEntityClone.setLocalId(dbEntity.getLocalId());
          comparedEntities.add(new Pair<>(dbEntity, dbEntityClone));
        }
      }
    }

    serverOnlyEntities.addAll(remoteEntitiesCopy);

    // init runs before any merger call.
    merger.init(this, dataBaseHelper);

    // remote exists. perform comparing
    for (Pair<T, T> pair : comparedEntities) {
      merger.merge(pair.getFirstItem(), pair.getSecondItem());
    }

    // A null server list leaves nothing to match, so only init runs and the current update code is
    // returned.
    if (remoteEntities != null) {
      //process remote only entities only when we have an answer from server
      merger.processServerOnly(serverOnlyEntities);
      // processServerOnly is called even with an empty list, while processDbOnly is skipped when
      // there is nothing stored-only.
      if (!dbOnlyEntities.isEmpty()) {
        merger.processDbOnly(dbOnlyEntities);
      }
    }

    return merger.getUpdateCode();
  }

  public <T extends IStorable> int merge(Class<T> cls, final List<T> dbEntities, final List<T> remoteEntities) throws SQLException {
    return merge(mergerFactory.createMerger(cls), dbEntities, remoteEntities);
  }

  private static class Pair<T, V> {

    private T firstItem;
    private V secondItem;

    public Pair(T firstItem, V secondItem) {
      this.firstItem = firstItem;
      this.secondItem = secondItem;
    }

    public T getFirstItem() {
      return firstItem;
    }

    public V getSecondItem() {
      return secondItem;
    }
  }

}
