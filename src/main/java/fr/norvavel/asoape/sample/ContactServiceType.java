package fr.norvavel.asoape.sample;

import fr.norvavel.asoape.ws.WSCallBack;

import java.io.IOException;

/**
 * ContactService service.
 */
public interface ContactServiceType {
  
  /**
   * Synchronous operation.
   * @param parameters {@link FindContactWithNameLike}
   * @return {@link FindContactWithNameLikeResponse} response
   */
  FindContactWithNameLikeResponse findContactWithNameLike(FindContactWithNameLike parameters) throws IOException;
  
  /**
   * Asynchronous operation.
   * @param parameters {@link FindContactWithNameLike}
   * @param callBack {@link WSCallBack}
   */
  void findContactWithNameLike(FindContactWithNameLike parameters, WSCallBack<FindContactWithNameLikeResponse> callBack);
}
