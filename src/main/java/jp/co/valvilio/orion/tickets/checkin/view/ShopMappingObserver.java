/*
 * Receives the shop-mapping load started after a confirmed entry. It casts the result and reads
 * its success flag.
 */
package jp.co.valvilio.orion.tickets.checkin.view;

import androidx.lifecycle.Observer;

import jp.co.valvilio.orion.tickets.checkin.model.MapShopResponseModel;

class ShopMappingObserver
  implements Observer
{
  public ShopMappingObserver() {}

  public void onChanged(Object paramObject)
  {
    ((MapShopResponseModel)paramObject).isSuccess();
  }
}
