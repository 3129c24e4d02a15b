/*
 * TypeToken for List<AppEntity.NavItem>, the same captured type as NavItemListTypeToken, carrying
 * a NavDataManager owner.
 */
package dotc.mobi.swift.browser.manager;

import com.google.gson.reflect.TypeToken;

import dotc.mobi.swift.browser.entity.AppEntity;

import java.util.List;

class NavItemTypeToken extends TypeToken<List<AppEntity.NavItem>> {
  final NavDataManager owner;

  NavItemTypeToken(NavDataManager owner) {
    this.owner = owner;
  }
}
