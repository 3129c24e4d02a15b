/*
 * Gson TypeToken subclass that captures List<AppEntity.NavItem> for deserialising nav item lists,
 * holding a NavDataManager reference.
 */
package dotc.mobi.swift.browser.manager;

import com.google.gson.reflect.TypeToken;

import dotc.mobi.swift.browser.entity.AppEntity;

import java.util.List;

class NavItemListTypeToken extends TypeToken<List<AppEntity.NavItem>> {
  final NavDataManager owner;

  NavItemListTypeToken(NavDataManager owner) {
    this.owner = owner;
  }
}
