/*
 * Replaces the current account's type-2 special addresses with the server list. Each server
 * address is matched to a cached row by remote id, type 2 and place id, then updated or created,
 * and every type-2 row of the account not written in this call is deleted. merge does nothing. Bit
 * 1 matches ADDRESS_MASK.
 */
package com.valmelia.booking.lib.services.merge;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.valmelia.booking.lib.model.SpecialAddress;
import com.valmelia.booking.lib.store.database.MagentaBaseDao;
import com.valmelia.booking.lib.utils.Utilities;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MeetingPlaceMerger extends AbstractMerger<SpecialAddress>{

  private static final int UPDATE_MASK = 1;

  @Override
  protected int getUpdateMask() {
    return UPDATE_MASK;
  }

  protected MeetingPlaceMerger() {
        super(SpecialAddress.class);
    }



  @Override
  public void merge(SpecialAddress dbEntity, SpecialAddress serverEntity) {}



    @Override
    public void processServerOnly(List<SpecialAddress> serverOnly) throws SQLException {
      final MagentaBaseDao<SpecialAddress, ?> dao = getDao();

      final List<Long> processedKeys = new ArrayList<>();

      for (SpecialAddress specialAddress : serverOnly) {
        final Long remoteId = specialAddress.getRemoteId();
        // Several rows can share a remote id, so the place id picks the row below.
        final List<SpecialAddress> cached = dao.createSelectHelper().param("remote_id", remoteId).param("type", 2).query();

        boolean dbContainsEntity = false;
        if (!Utilities.isNullOrEmpty(cached)) {
          for (SpecialAddress address : cached) {
            // A row with the same remote id but a different place id does not match. The server
            // address is then created as a new row.
            if (Utilities.safeEquals(address.getAddressRef().getPlaceId(), specialAddress.getAddressRef().getPlaceId())) {
              specialAddress.setLocalId(address.getLocalId());
              dbContainsEntity = true;
              break;
            }
          }
          if(dbContainsEntity){
            dao.update(specialAddress);
          } else {
            dao.create(specialAddress);
          }

        } else {
          dao.create(specialAddress);
        }
        // The local id is read after create or update, since ORMLite's create sets the generated
        // id on the object.
        processedKeys.add(specialAddress.getLocalId());
      }

      // The raw cast lets the wildcard-typed DAO pass as a Long-keyed one.
      deleteDeprecated((MagentaBaseDao) dao, processedKeys);

      updateCode();
    }

    // Removes meeting places of the current account that were not processed
    private void deleteDeprecated(MagentaBaseDao<SpecialAddress, Long> dao, List<Long> processedKeys) throws SQLException {
      // Only rows of the current account with type 2 are candidates.
      final DeleteBuilder<SpecialAddress, Long> deleteBuilder = dao.deleteBuilder();
      final Where<SpecialAddress, Long> where = deleteBuilder.where()
              .eq("account_id", dao.getCurrentAccountId())
              .and()
              .eq("type", 2);
      // With an empty list, every type-2 row of the account is deleted.
      if(!processedKeys.isEmpty()){
        where.and().notIn("_id", processedKeys);
      }
      deleteBuilder.delete();
    }

}
