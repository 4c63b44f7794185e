/*
 * Empty marker interface that bounds which view types a presenter may attach.
 */
package com.calvovel.scommunity.mvp;

public interface IBaseView {
}
